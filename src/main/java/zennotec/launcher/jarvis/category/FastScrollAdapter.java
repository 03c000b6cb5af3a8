/*
 * Sections of the fast-scroll strip: the first letters of the category list's shown rows, in
 * list order.
 */
package zennotec.launcher.jarvis.category;

import java.util.ArrayList;

public class FastScrollAdapter {
    public final CategoryAdapter adapter;

    public FastScrollAdapter(CategoryAdapter adapter) {
        this.adapter = adapter;
    }

    public ArrayList<String> sections() {
        ArrayList<String> sections = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            String letter = adapter.letter(i);
            if (!sections.contains(letter)) {
                sections.add(letter);
            }
        }
        return sections;
    }
}
