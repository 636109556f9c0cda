/*
 * Checks that the JSON parser fills a reply element leniently: values are converted between
 * string, number and boolean field types, nulls, blanks and unparseable values become defaults,
 * unknown keys are skipped, and input that is not a JSON object yields null.
 */
package com.tellato.xmedia.parser;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tellato.xmedia.elements.ElementProductInfo;
import com.tellato.xmedia.elements.ReturnDefaultElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class XMediaJsonParserTest {

    @Test
    public void fillsFieldsByNameLenientlyAndAnswersNullForNoObject() {
        // Each value has the wrong type or form for its field on purpose: "0" and "3" are strings
        // for int fields, 7 is a number for a String id, "9.5" a string for a double, "Y" a flag
        // for a boolean and "x" an unreadable int.
        String reply = "{\"resultCode\":\"0\",\"description\":null,\"pageCount\":\"3\",\"unknown\":1,"
                + "\"products\":[{\"productId\":7,\"price\":\"9.5\",\"grade\":\"\","
                + "\"payGateways\":[{\"gatewayCode\":\"ralvivo\"}]}],"
                + "\"menus\":[{\"menuId\":\"2\",\"childMenus\":[{\"menuId\":21}]}],"
                + "\"adDetail\":{\"materials\":[{\"isAllowJump\":\"Y\",\"allowSecondsJump\":\"x\"}]}}";
        XMediaJsonParser parser = new XMediaJsonParser();
        ReturnDefaultElement element = parser.parseReturnDefault(reply.getBytes(UTF_8));

        assertEquals(0, element.resultCode);
        // A JSON null for a String field reads back as an empty string.
        assertEquals("", element.description);
        assertEquals(3, element.pageCount);
        ElementProductInfo product = element.products.get(0);
        assertEquals("7", product.productId);
        assertEquals(9.5, product.price, 0);
        // Fields absent from the reply still get defaults: empty strings for text, null for nested
        // lists that never appear.
        assertEquals("", product.currency);
        assertEquals("", product.payGateways.get(0).externalCode);
        assertEquals(21, element.menus.get(0).childMenus.get(0).menuId);
        assertTrue(element.menus.get(0).childMenus.get(0).childMenus == null);
        assertTrue(element.adDetail.materials.get(0).isAllowJump);
        // The unparseable "x" falls back to 0 rather than failing the whole parse.
        assertEquals(0, element.adDetail.materials.get(0).allowSecondsJump);
        assertEquals("", element.token);

        // A missing resultCode reads as -1, not 0, so an empty object never looks like a success.
        assertEquals(-1, parser.parseReturnDefault("{}".getBytes(UTF_8)).resultCode);
        // A top-level array and non-JSON text both give null instead of an element.
        assertNull(parser.parseReturnDefault("[{\"resultCode\":0}]".getBytes(UTF_8)));
        assertNull(parser.parseReturnDefault("<html>".getBytes(UTF_8)));
    }
}
