/*
 * Stand-in for the app's API server (appserver): the route table. It stands in for the server's own
 * knowledge of its endpoints: endpoints.txt beside this file has one line per Retrofit method of the app
 * (http/method/*_Interface.java): verb, path template, the shape of the answer's data (the method's declared
 * return type) and, where the name alone does not give it, the resource the endpoint works on and the stored
 * field a path parameter stands for.
 * Without the table, paths are still served from their names alone.
 */
package appserver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Endpoints {

    /** One endpoint of the table, or one made up from a path that the table does not hold. */
    static final class Endpoint {
        final String verb;
        final String[] template;
        /** "-" none, "L" list, "O" object, "B:field" bean with a list field, "S"/"I"/"N"/"Z" primitive, "R" bare body. */
        final String shape;
        /** Endpoint name: the first literal segment after the module ("login-api/login/..." -> "login"). */
        final String name;
        final String resource;
        /** Path parameters that stand for a stored field of another name ({timeStr} -> thisDateId). */
        final Map<String, String> aliases = new HashMap<>();
        /** Path parameters where 0 is one of the values the app offers, not "any" (written "0:newsType"). */
        final java.util.Set<String> zeroes = new java.util.HashSet<>();

        Endpoint(String verb, String[] template, String shape, String resource) {
            this.verb = verb;
            this.template = template;
            this.shape = shape;
            this.name = nameOf(template);
            this.resource = resource != null ? resource : resourceOf(name);
        }
    }

    /** An endpoint matched to a request: the values of its path parameters, in template order. */
    static final class Match {
        final Endpoint ep;
        final LinkedHashMap<String, String> params;

        Match(Endpoint ep, LinkedHashMap<String, String> params) {
            this.ep = ep;
            this.params = params;
        }
    }

    private final Map<String, List<Endpoint>> byName = new HashMap<>();

    static Endpoints load() {
        Endpoints e = new Endpoints();
        try (InputStream in = open()) {
            if (in != null) {
                BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
                String line;
                while ((line = r.readLine()) != null) {
                    line = line.trim();
                    if (line.isEmpty() || line.startsWith("#")) continue;
                    String[] f = line.split("\\s+");
                    if (f.length < 3) continue;
                    String resource = null;
                    Map<String, String> aliases = new HashMap<>();
                    List<String> zeroes = new ArrayList<>();
                    for (int i = 3; i < f.length; i++) {
                        int eq = f[i].indexOf('=');
                        if (f[i].startsWith("0:")) zeroes.add(f[i].substring(2));
                        else if (eq > 0) aliases.put(f[i].substring(0, eq), f[i].substring(eq + 1));
                        else resource = f[i];
                    }
                    Endpoint ep = new Endpoint(f[0], split(f[1]), f[2], resource);
                    ep.aliases.putAll(aliases);
                    ep.zeroes.addAll(zeroes);
                    e.add(ep);
                }
            } else {
                System.err.println("appserver: endpoints.txt not found, serving by path names only");
            }
        } catch (IOException ex) {
            System.err.println("appserver: cannot read endpoints.txt: " + ex);
        }
        return e;
    }

    private static InputStream open() throws IOException {
        InputStream in = Endpoints.class.getResourceAsStream("endpoints.txt");
        if (in != null) return in;
        String[] tries = {System.getProperty("appserver.endpoints"), "stubs/appserver/endpoints.txt",
                "main/stubs/appserver/endpoints.txt"};
        for (String t : tries) {
            if (t != null && new File(t).isFile()) return new FileInputStream(t);
        }
        return null;
    }

    private void add(Endpoint ep) {
        byName.computeIfAbsent(ep.name, k -> new ArrayList<>()).add(ep);
    }

    /** Finds the endpoint for a request path (decoded, without the leading '/'). */
    Match match(String verb, String path) {
        Match m = match(verb, split(path));
        if (m == null && path.endsWith("/")) m = match(verb, split(path.substring(0, path.length() - 1)));
        if (m == null && !path.endsWith("/")) m = match(verb, split(path + "/"));
        if (m != null) return m;
        // Not in the table: the name tells the kind, the remaining segments are unnamed values.
        String[] segs = split(path);
        String name = nameOf(segs);
        String shape = name.startsWith("find") || name.startsWith("get")
                ? (name.endsWith("List") ? "L" : "O") : "-";
        return new Match(new Endpoint(verb, segs, shape, null), new LinkedHashMap<>());
    }

    private Match match(String verb, String[] segs) {
        String name = nameOf(segs);
        Match best = null;
        int bestLiterals = -1;
        for (Endpoint ep : byName.getOrDefault(name, List.of())) {
            if (ep.template.length != segs.length) continue;
            LinkedHashMap<String, String> params = new LinkedHashMap<>();
            int literals = 0;
            boolean ok = true;
            for (int i = 0; i < segs.length && ok; i++) {
                String t = ep.template[i];
                if (t.startsWith("{") && t.endsWith("}")) {
                    params.put(t.substring(1, t.length() - 1), segs[i].trim());
                } else if (t.equals(segs[i])) {
                    literals++;
                } else {
                    ok = false;
                }
            }
            if (!ok) continue;
            int score = literals + (ep.verb.equals(verb) ? 1000 : 0);
            if (score > bestLiterals) {
                bestLiterals = score;
                best = new Match(ep, params);
            }
        }
        return best;
    }

    /** Path segments, each percent-decoded ('+' stays '+', as in a URL path). */
    static String[] split(String path) {
        while (path.startsWith("/")) path = path.substring(1);
        String[] segs = path.split("/", -1);
        for (int i = 0; i < segs.length; i++) {
            try {
                segs[i] = URLDecoder.decode(segs[i].replace("+", "%2B"), StandardCharsets.UTF_8);
            } catch (IllegalArgumentException ignored) {
            }
        }
        return segs;
    }

    static String nameOf(String[] segs) {
        if (segs.length > 1 && segs[0].endsWith("-api")) return segs[1];
        return segs.length > 0 ? segs[0] : "";
    }

    private static final String[] VERBS = {"delete", "update", "change", "modify", "check", "find", "edit", "add",
            "del", "set", "get", "upd", "ck"};
    private static final String[] SUFFIXES = {"Details", "Detail", "Infos", "Info", "List", "Id"};

    /** addRentAhouse, changeRentAhouse, findRentAhouseList, findRentAhouse, delRentAhouse -> RentAhouse. */
    static String resourceOf(String name) {
        for (String v : VERBS) {
            if (name.length() > v.length() && name.startsWith(v) && Character.isUpperCase(name.charAt(v.length()))) {
                name = name.substring(v.length());
                break;
            }
        }
        boolean changed = true;
        while (changed) {
            changed = false;
            for (String s : SUFFIXES) {
                if (name.length() > s.length() && name.endsWith(s)) {
                    name = name.substring(0, name.length() - s.length());
                    changed = true;
                }
            }
        }
        return name;
    }
}
