/*
 * Backs a list view with AppData.songs itself rather than a copy. Each row is the platform's
 * one-line text item showing the song's title.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * One row per song in AppData.songs, showing its title.
 */
public class LyricsAdapter extends ArrayAdapter<LyricsSong> {

  public LyricsAdapter(Context context) {
    // Because the adapter wraps the shared list, changes to AppData.songs appear once
    // notifyDataSetChanged is called.
    super(context, android.R.layout.simple_list_item_1, AppData.songs);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // The root of simple_list_item_1 is a TextView, so the cast holds; the text the superclass set
    // from toString is then replaced with the title.
    TextView row = (TextView) super.getView(position, convertView, parent);
    row.setText(getItem(position).title);
    return row;
  }
}
