/*
 * Stand-in for the web pages the app shows (they can't be had here), part of the stand-in cloud
 * server (see StandInServer): the privacy policy and the user agreement, each a plain page that
 * names it.
 */
package standin;

final class Pages {

    private Pages() {
    }

    static void register(StandInServer server) {
        server.route("/appfront/v1/webui/privacy/privacy.html", r -> page("Privacy policy"));
        server.route("/appfront/v1/webui/agreement/", r -> page("User agreement"));
    }

    private static String page(String title) {
        return "<html><head><title>" + title + "</title></head><body><h1>" + title + "</h1></body></html>";
    }
}
