/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.framework.utils;

import java.util.UUID;

public final class IdentityUtil {

    private IdentityUtil() {
    }

    /** A random UUID as 32 lower-case hex characters, without hyphens. */
    public static String uuid32() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
