// The platform stand-in's routes for inviting friends, the share link and the business-agency centre (see PlatformServer).
package platform;

final class AgencyRoutes implements PlatformServer.Area {
    private final PlatformServer server;

    AgencyRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public Object route(PlatformServer.Request request) {
        return null;
    }
}
