// The platform stand-in's routes for the 9G data and chat token routes, which hand out the 9G and notify-socket stand-ins' addresses (see PlatformServer).
package platform;

final class NineGRoutes implements PlatformServer.Area {
    private final PlatformServer server;

    NineGRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public Object route(PlatformServer.Request request) {
        return null;
    }
}
