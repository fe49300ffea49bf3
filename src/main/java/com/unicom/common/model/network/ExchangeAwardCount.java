package com.unicom.common.model.network;

/**
 * How many prizes the user can still exchange.
 */
public class ExchangeAwardCount {
}
