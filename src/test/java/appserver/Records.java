package appserver;

import com.google.gson.JsonParser;

/**
 * A test's own change to a record the server keeps, for a state that nothing here can reach (no payment completes, so
 * no order is ever paid, sent and received), and its own reading of what the server kept: only a test calls it, for
 * its own records.
 */
public final class Records {

    private Records() {
    }

    /** The records of that resource holding those values take the values of the JSON object. */
    public static void change(AppServer server, String resource, java.util.Map<String, String> of, String json) {
        Store store = store(server);
        for (com.google.gson.JsonObject o : store.select(resource, of)) store.merge(o, JsonParser.parseString(json).getAsJsonObject());
    }

    /** The records of that resource holding those values, newest first, as the server keeps them. */
    public static java.util.List<com.google.gson.JsonObject> find(AppServer server, String resource, java.util.Map<String, String> of) {
        return store(server).select(resource, of);
    }

    /** The record of that resource and id takes the values of the JSON object. */
    public static void change(AppServer server, String resource, long id, String json) {
        Store store = store(server);
        store.merge(store.get(resource, id), JsonParser.parseString(json).getAsJsonObject());
    }

    private static Store store(AppServer server) {
        try {
            java.lang.reflect.Field f = AppServer.class.getDeclaredField("store");
            f.setAccessible(true);
            return (Store) f.get(server);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
