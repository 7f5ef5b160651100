package brasano.good.makeup.app;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import java.util.Locale;

/**
 * Base of the app's screens: sets the content view, shows the Up arrow when a parent can be
 * reached, and opens that parent on Up.
 */
public abstract class AndromoActivity extends AppCompatActivity {

    protected abstract void setContentView();

    protected abstract String getActivityTypeForAnalytics();

    protected abstract boolean getHandleCustomWindowColor();

    protected abstract boolean isDetailActivity();

    protected abstract boolean isParentReachable();

    protected abstract boolean isToolbarEnabled();

    /**
     * Class names of the screens that Up may open, first loadable one wins; none by default.
     */
    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        if (isToolbarEnabled()) {
            ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
            }
        }
    }

    protected void setToolbarTitle(int titleId) {
        setTitle(titleId);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Class<?> parentClass = findParentClass(this);
            if (parentClass != null) {
                Intent intent = new Intent(this, parentClass);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityLauncher.start(this, intent);
                finish();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The first class named in getParentClassNamesArray() that loads, or null if none does.
     */
    private static Class<?> findParentClass(AndromoActivity activity) {
        for (String className : activity.getParentClassNamesArray()) {
            try {
                return Class.forName(className);
            } catch (ClassNotFoundException e) {
                // try the next parent
            }
        }
        return null;
    }

    /**
     * Tells whether Up can lead anywhere: the activity's theme must carry the given style in its
     * name, and one of its parent classes must load.
     */
    public static class ParentChecker {

        public boolean isReachable(AndromoActivity activity, String style) {
            String themeName;
            try {
                themeName = activity.getResources().getResourceEntryName(LayoutStyles.getThemeId(activity));
            } catch (Resources.NotFoundException e) {
                return false;
            }
            if (!themeName.toLowerCase(Locale.ROOT).contains(style.toLowerCase(Locale.ROOT))) {
                return false;
            }
            return findParentClass(activity) != null;
        }
    }
}
