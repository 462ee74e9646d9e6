// Replacement server (a stand-in) for the app's own servers: the video line's account server.
package stubserver;

/** The account server of the video line (AccountApi): not served yet. */
final class Account {

    private Account() {
    }

    static Object handle(StubServer.Call call) {
        return null;
    }
}
