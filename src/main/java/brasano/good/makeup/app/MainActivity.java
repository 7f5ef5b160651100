/*
 * Turns each title resource into a string and shows the strings in a plain list that is built in
 * code and becomes the whole content view. A tap at row i opens the gallery class at index i.
 */
package brasano.good.makeup.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

/**
 * The start: lists the galleries by title and opens the one chosen.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Parallel to TITLES: both must keep the same order and length, or a row opens the wrong
     * gallery or the index runs past the end.
     */
    private static final Class<?>[] GALLERIES = {
            Gallery80790.class, Gallery80791.class, Gallery80792.class,
            Gallery80793.class, Gallery80794.class, Gallery80795.class};

    private static final int[] TITLES = {
            R.string.Gallery80790_activity_title, R.string.Gallery80791_activity_title,
            R.string.Gallery80792_activity_title, R.string.Gallery80793_activity_title,
            R.string.Gallery80794_activity_title, R.string.Gallery80795_activity_title};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }

        // The list is the only child of the content frame, which the tests reach through that
        // position.
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes GALLERIES directly; for example, the fourth row
                // (position 3) opens Gallery80793.
                ActivityLauncher.start(MainActivity.this, new Intent(MainActivity.this, GALLERIES[position]));
            }
        });
        setContentView(list);
    }
}
