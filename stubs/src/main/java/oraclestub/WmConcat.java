/*
 * Stand-in for Oracle's WM_CONCAT aggregate on H2 (see OracleDriver): the non-null values of the group joined
 * with commas, e.g. rows 3 and 7 give "3,7".
 */
package oraclestub;

import org.h2.api.AggregateFunction;

import java.sql.Connection;
import java.sql.Types;
import java.util.StringJoiner;

public class WmConcat implements AggregateFunction {

    private final StringJoiner values = new StringJoiner(",");

    @Override
    public void init(Connection conn) {
    }

    @Override
    public int getType(int[] inputTypes) {
        return Types.VARCHAR;
    }

    @Override
    public void add(Object value) {
        if (value != null) {
            values.add(value.toString());
        }
    }

    @Override
    public Object getResult() {
        return values.length() == 0 ? null : values.toString();
    }
}
