/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.tradplus.ads.common.serialization.parser.deserializer;

public final class BGvjj_2 {
}
