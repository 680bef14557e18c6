package com.prirevio.constant;

/**
 * Fixed data the screens parse like a server response.
 */
public class Static {

    /**
     * 房屋面积区间: CreateOrderActivity reads the "list" array into Square; the id is sent to
     * saveOrder as squareType and the name is shown in the picker.
     */
    public static final String data = "{\"list\":["
            + "{\"id\":\"1\",\"name\":\"60m²以下\"},"
            + "{\"id\":\"2\",\"name\":\"60-90m²\"},"
            + "{\"id\":\"3\",\"name\":\"90-120m²\"},"
            + "{\"id\":\"4\",\"name\":\"120-150m²\"},"
            + "{\"id\":\"5\",\"name\":\"150-200m²\"},"
            + "{\"id\":\"6\",\"name\":\"200m²以上\"}"
            + "]}";
}
