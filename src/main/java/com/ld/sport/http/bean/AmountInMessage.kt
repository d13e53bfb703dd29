package com.ld.sport.http.bean

/**
 * Posted to transfer the game wallets back into the main wallet; also sent as the amountIn body.
 */
class AmountInMessage
