/*
 * Stand-in for the app's API server (appserver): the home tab's rules (jobs 22–37), where the real server
 * answers from more than what was posted. Confiding (倾诉): a listener's on/off state (otherServer-api/
 * changeSomeone {userId, state}) is what login-api/talkToSomeoneRecommend and fuzzySearchUser filter users by
 * (User.talkToSomeoneStatus). The welcome video lives on the user's profile (User.welcomeVideoPath /
 * welcomeVideoCoverPath, read by findUserHeadNote): login-api/delWelcomeVideo/{userId} clears it.
 */
package appserver;

import com.google.gson.JsonObject;

final class Home {

    private final Store store;

    Home(Store store) {
        this.store = store;
    }

    /** The home rule for this endpoint, or null when the generic store answers it. */
    AppServer.Reply handle(Endpoints.Match m, JsonObject body, Long caller) {
        switch (m.ep.name) {
            case "changeSomeone":
                if (body != null && body.has("state")) {
                    Long user = body.has("userId") ? Store.asLong(body.get("userId")) : caller;
                    JsonObject profile = user == null ? null : store.get("User", user);
                    if (profile != null) profile.add("talkToSomeoneStatus", body.get("state"));
                }
                return null;
            case "delWelcomeVideo": {
                JsonObject profile = store.get("User", Long.parseLong(m.params.get("userId")));
                if (profile == null) return new AppServer.Reply(AppServer.NOT_FOUND, "用户不存在", null);
                profile.remove("welcomeVideoPath");
                profile.remove("welcomeVideoCoverPath");
                return AppServer.Reply.ok(null);
            }
            default:
                return null;
        }
    }
}
