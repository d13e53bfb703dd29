// The platform stand-in's routes for notices, station letters, customer service, feedback, the sponsor, the app version and crash reports (see PlatformServer).
package platform;

final class MessageRoutes implements PlatformServer.Area {
    private final PlatformServer server;

    MessageRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public Object route(PlatformServer.Request request) {
        return null;
    }
}
