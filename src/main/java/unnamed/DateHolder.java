/*
 * Holds one mutable Date; OrderState keeps an instance as scheduleHolder.
 */
package unnamed;

import java.util.Date;

public final class DateHolder {

    public Date date;
}
