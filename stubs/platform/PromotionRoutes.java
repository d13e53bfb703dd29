// The platform stand-in's routes for the promotions hall, the promotion pages, red packets and the pop-ups after log in (see PlatformServer).
package platform;

final class PromotionRoutes implements PlatformServer.Area {
    private final PlatformServer server;

    PromotionRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public Object route(PlatformServer.Request request) {
        return null;
    }
}
