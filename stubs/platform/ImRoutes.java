// The platform stand-in's routes for the IM sportsbook's token routes, which hand out the IM stand-in's address (see PlatformServer).
package platform;

final class ImRoutes implements PlatformServer.Area {
    private final PlatformServer server;

    ImRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public Object route(PlatformServer.Request request) {
        return null;
    }
}
