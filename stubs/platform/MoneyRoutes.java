// The platform stand-in's routes for deposits, withdrawals, their history, transaction records, the win/loss report, rebates, USDT exchange, redeem codes and the wallets (see PlatformServer).
package platform;

final class MoneyRoutes implements PlatformServer.Area {
    private final PlatformServer server;

    MoneyRoutes(PlatformServer server) {
        this.server = server;
    }

    @Override
    public Object route(PlatformServer.Request request) {
        return null;
    }
}
