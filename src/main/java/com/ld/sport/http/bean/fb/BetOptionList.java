/*
 * Holds a single bet option, namely a market id, option type, odds and odds format, all as
 * unparsed Strings. BetMultipleRequestBean keeps a list of these.
 */
package com.ld.sport.http.bean.fb;

public class BetOptionList {
    private String oddsFormat;
    /**
     * odds is text, so any numeric comparison or arithmetic needs parsing by the caller.
     */
    private String odds;
    private String optionType;
    private String marketId;

    public String getOddsFormat() {
        return oddsFormat;
    }

    public void setOddsFormat(String oddsFormat) {
        this.oddsFormat = oddsFormat;
    }

    public String getOdds() {
        return odds;
    }

    public void setOdds(String odds) {
        this.odds = odds;
    }

    public String getOptionType() {
        return optionType;
    }

    public void setOptionType(String optionType) {
        this.optionType = optionType;
    }

    public String getMarketId() {
        return marketId;
    }

    public void setMarketId(String marketId) {
        this.marketId = marketId;
    }
}
