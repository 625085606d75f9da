package io.bidmachine;

/**
 * Stand-in for the BidMachine ad SDK (not served here): turns one value into another.
 */
public interface Function {

    Object apply(Object value) throws Exception;
}
