// The platform stand-in's routes for log in's checks, new-account setup, forgotten password, phone binding, the profile, the security centre (bank cards, wallets, funds password) and VIP (see PlatformServer).
package platform;

final class AccountRoutes implements PlatformServer.Area {
    private final PlatformServer server;

    AccountRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public Object route(PlatformServer.Request request) {
        return null;
    }
}
