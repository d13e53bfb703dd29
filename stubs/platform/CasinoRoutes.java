// The platform stand-in's routes for the game menus, game lists, favourites and opening a game (see PlatformServer).
package platform;

final class CasinoRoutes implements PlatformServer.Area {
    private final PlatformServer server;

    CasinoRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public Object route(PlatformServer.Request request) {
        return null;
    }
}
