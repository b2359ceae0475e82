/*
 * A plain mutable holder with public fields and no checks, so any field may be null.
 */
package unnamed;

/**
 * One entry of the song list: its title, its lyrics as HTML, and an asset path or http URL.
 */
public class LyricsSong {
  public String title;
  public String lyrics;
  public String url;
}
