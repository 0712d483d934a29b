/* Stand-in for Hyphenate's com.hyphenate.chat.EMCursorResult: one page of a server list and the cursor of the next (null at the end). */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMCursorResult<T> {
    private final List<T> data;
    private final String cursor;

    /** The page of all starting at cursor (an index; null for the first page). */
    EMCursorResult(List<T> all, String cursor, int pageSize) {
        int from = cursor == null || cursor.isEmpty() ? 0 : Integer.parseInt(cursor);
        int to = Math.min(all.size(), from + Math.max(pageSize, 0));
        data = new ArrayList<>(all.subList(Math.min(from, to), to));
        this.cursor = to < all.size() ? String.valueOf(to) : null;
    }

    public List<T> getData() {
        return data;
    }

    public String getCursor() {
        return cursor;
    }
}
