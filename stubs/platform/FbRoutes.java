// The platform stand-in's routes for the FB sportsbook's token routes, which hand out the FB stand-in's address (see PlatformServer).
package platform;

final class FbRoutes implements PlatformServer.Area {
    private final PlatformServer server;

    FbRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public Object route(PlatformServer.Request request) {
        return null;
    }
}
