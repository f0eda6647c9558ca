/*
 * Stand-in for the Oracle database the given SQL is written for: H2 in MODE=Oracle does the work. This thin
 * JDBC driver (URLs "jdbc:oracle-h2:<H2 URL without jdbc:h2:>") adds what H2 lacks for that SQL: the WM_CONCAT
 * aggregate, and TRANSLATE(x USING CHAR_CS), a character-set conversion that is the identity here and that H2
 * cannot parse, handed to H2 as (x).
 */
package oraclestub;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Pattern;

public class OracleDriver implements Driver {

    private static final String PREFIX = "jdbc:oracle-h2:";
    private static final Pattern TRANSLATE_USING = Pattern.compile("(?i)translate\\s*\\(([^()]*?)\\s+using\\s+char_cs\\s*\\)");

    /** The statement as H2 reads it. */
    static String toH2(String sql) {
        // Only an argument without parentheses is rewritten; Oracle also takes TRANSLATE(f(x)
        // USING CHAR_CS), which here reaches H2 unchanged.
        return TRANSLATE_USING.matcher(sql).replaceAll("($1)");
    }

    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        Connection h2 = new org.h2.Driver().connect("jdbc:h2:" + url.substring(PREFIX.length()), info);
        try (Statement st = h2.createStatement()) {
            st.execute("CREATE AGGREGATE IF NOT EXISTS WM_CONCAT FOR '" + WmConcat.class.getName() + "'");
        }
        return (Connection) Proxy.newProxyInstance(OracleDriver.class.getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, method, args) -> {
                    if (args != null && args.length > 0 && args[0] instanceof String
                            && (method.getName().startsWith("prepare") || method.getName().equals("nativeSQL"))) {
                        args[0] = toH2((String) args[0]);
                    }
                    try {
                        return method.invoke(h2, args);
                    } catch (InvocationTargetException e) {
                        throw e.getCause();
                    }
                });
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
