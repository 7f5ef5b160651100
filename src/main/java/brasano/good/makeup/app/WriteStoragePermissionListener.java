/*
 * Handles the buttons of the rationale dialog shown by Gallery80790: OK requests write-storage
 * permission using the activity's pendingPermissionAction as request code; other buttons do
 * nothing.
 */
package brasano.good.makeup.app;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

final class WriteStoragePermissionListener
		implements DialogInterface.OnClickListener
{

	final Gallery80790 activity;


	WriteStoragePermissionListener(Gallery80790 activity)
	{
		this.activity = activity;
	}


	@Override
	public final void onClick(DialogInterface dialog, int which)
	{

		switch (which) {
			case DialogInterface.BUTTON_POSITIVE: // Ok
				ActivityCompat.requestPermissions(activity,
						new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE},
						activity.pendingPermissionAction);
				break;

			default:
		}
	}
}
