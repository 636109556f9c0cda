/*
 * Turns reply bytes into element objects by reflection. Each public method passes the bytes and a
 * target class to parse, which decodes the text and hands a top-level object to fill. fill creates
 * the element and asks convert to shape each JSON value to its field's type. convert calls back
 * into fill for nested objects and into itself for array and list items. Every method is
 * stateless.
 */
package com.tellato.xmedia.parser;

import com.tellato.xmedia.elements.ReturnATVElement;
import com.tellato.xmedia.elements.ReturnAppUpgradeElement;
import com.tellato.xmedia.elements.ReturnArticleElement;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.elements.ReturnGlobalSearchElement;
import com.tellato.xmedia.elements.ReturnIndustryElement;
import com.tellato.xmedia.elements.ReturnIntegralElement;
import com.tellato.xmedia.elements.ReturnMessageElement;
import com.tellato.xmedia.elements.ReturnMusicElement;
import com.tellato.xmedia.elements.ReturnPictureElement;
import com.tellato.xmedia.elements.ReturnSMSElement;
import com.tellato.xmedia.elements.ReturnShopElement;
import com.tellato.xmedia.elements.ReturnWeMediaElement;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Parses a reply (UTF-8 JSON) into its element class. Each JSON key fills the public field of the
 * same name, nested objects and lists of element classes included; numbers may come as numeric
 * text. A missing key or JSON null keeps the field's default, and no String field is left null.
 * Every method answers null when the reply is not a JSON object.
 */
public class XMediaJsonParser {

    public ReturnDefaultElement parseReturnDefault(byte[] data) {
        return parse(data, ReturnDefaultElement.class);
    }

    /**
     * Identical to parseReturnDefault; both make the same parse call.
     */
    public ReturnDefaultElement parseDefaultReturn(byte[] data) {
        return parse(data, ReturnDefaultElement.class);
    }

    /**
     * The login reply, token and userInfo included; the whole reply is read either way.
     */
    public ReturnDefaultElement parseLoginRel(byte[] data, boolean withUserInfo) {
        return parse(data, ReturnDefaultElement.class);
    }

    public ReturnATVElement parseATVReturn(byte[] data) {
        return parse(data, ReturnATVElement.class);
    }

    public ReturnArticleElement parseArticleReturn(byte[] data) {
        return parse(data, ReturnArticleElement.class);
    }

    public ReturnGlobalSearchElement parseGlobalSearchReturn(byte[] data) {
        return parse(data, ReturnGlobalSearchElement.class);
    }

    public ReturnIndustryElement parseIndustryReturn(byte[] data) {
        return parse(data, ReturnIndustryElement.class);
    }

    public ReturnIntegralElement parseIntegralReturn(byte[] data) {
        return parse(data, ReturnIntegralElement.class);
    }

    public ReturnShopElement parseShopReturn(byte[] data) {
        return parse(data, ReturnShopElement.class);
    }

    public ReturnMessageElement parseMessageReturn(byte[] data) {
        return parse(data, ReturnMessageElement.class);
    }

    public ReturnMusicElement parseMusicReturn(byte[] data) {
        return parse(data, ReturnMusicElement.class);
    }

    public ReturnPictureElement parsePictureReturn(byte[] data) {
        return parse(data, ReturnPictureElement.class);
    }

    public ReturnSMSElement parseSMSReturn(byte[] data) {
        return parse(data, ReturnSMSElement.class);
    }

    public ReturnAppUpgradeElement parseUpgradeReturn(byte[] data) {
        return parse(data, ReturnAppUpgradeElement.class);
    }

    public ReturnWeMediaElement parseWeMediaReturn(byte[] data) {
        return parse(data, ReturnWeMediaElement.class);
    }

    /**
     * Null input and any exception, from malformed JSON through a failed constructor in fill, give
     * null rather than an error; the bytes of "[1,2]" tokenize to a JSONArray and so also give
     * null.
     */
    private static <T> T parse(byte[] data, Class<T> type) {
        if (data == null) {
            return null;
        }
        try {
            Object json = new JSONTokener(new String(data, StandardCharsets.UTF_8)).nextValue();
            return json instanceof JSONObject ? fill(type, (JSONObject) json) : null;
        } catch (Exception e) {
            return null;
        }
    }

    private static <T> T fill(Class<T> type, JSONObject json) throws Exception {
        // A declared no-arg constructor is required, and setAccessible lets a non-public one run;
        // without one, the resulting exception makes parse return null.
        Constructor<T> constructor = type.getDeclaredConstructor();
        constructor.setAccessible(true);
        T element = constructor.newInstance();
        // getFields lists public fields, inherited ones included, so private members such as
        // serialVersionUID are not visited.
        for (Field field : type.getFields()) {
            int modifiers = field.getModifiers();
            // Setting a final field through Field.set throws, and setting a static one would
            // change every instance.
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers)) {
                continue;
            }
            // A value that convert rejects, such as "abc" for an int field, is dropped as well,
            // leaving the initializer's value.
            Object value = json.opt(field.getName());
            if (value != null && value != JSONObject.NULL) {
                value = convert(field.getType(), field.getGenericType(), value);
                if (value != null) {
                    field.set(element, value);
                }
            }
            // Checked for every String field whether or not its key was present, so a field
            // initialised to null ends as an empty string.
            if (field.getType() == String.class && field.get(element) == null) {
                field.set(element, "");
            }
        }
        return element;
    }

    /**
     * The JSON value as the given type, or null when it does not fit (the field then keeps its
     * default).
     */
    private static Object convert(Class<?> type, Type generic, Object value) throws Exception {
        // Any JSON value becomes text: 12 gives "12", true gives "true", and a nested object gives
        // its JSON text.
        if (type == String.class) {
            return value.toString();
        }
        if (type == boolean.class || type == Boolean.class) {
            String text = value.toString();
            // Only "true" or "Y" in any case, or exactly "1", give true; "N", "yes" or 0 give
            // false, which does overwrite the default.
            return "true".equalsIgnoreCase(text) || "Y".equalsIgnoreCase(text) || "1".equals(text);
        }
        if (type.isPrimitive() || Number.class.isAssignableFrom(type)) {
            BigDecimal number;
            try {
                // Trimming lets " 42 " parse the same as 42.
                number = new BigDecimal(value.toString().trim());
            } catch (NumberFormatException e) {
                // Non-numeric text, including a JSON boolean, yields null, so the field keeps its
                // default.
                return null;
            }
            // intValue and longValue drop the fraction, so "12.9" gives 12, and keep only the low
            // bits on overflow, so "3000000000" gives -1294967296.
            if (type == int.class || type == Integer.class) return number.intValue();
            if (type == long.class || type == Long.class) return number.longValue();
            if (type == double.class || type == Double.class) return number.doubleValue();
            if (type == float.class || type == Float.class) return number.floatValue();
            // Other primitives, such as char, short and byte, are not converted.
            return null;
        }
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            // The array keeps the JSON length; a null or unconvertible item leaves that slot at
            // its default of null, 0 or false.
            if (type.isArray()) {
                Class<?> component = type.getComponentType();
                Object result = Array.newInstance(component, array.length());
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.isNull(i) ? null : convert(component, component, array.get(i));
                    if (item != null) {
                        Array.set(result, i, item);
                    }
                }
                return result;
            }
            // Needs a concrete item class from the field's generic type, such as
            // ArrayList<ElementMenuInfo>; with a wildcard or a type variable the field keeps its
            // default.
            if (List.class.isAssignableFrom(type) && generic instanceof ParameterizedType) {
                Type itemType = ((ParameterizedType) generic).getActualTypeArguments()[0];
                if (!(itemType instanceof Class)) {
                    return null;
                }
                // Built even for [], so the field then holds an empty list instead of null; null
                // or unconvertible items are dropped, so the list can be shorter than the array.
                ArrayList<Object> result = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.isNull(i) ? null : convert((Class<?>) itemType, itemType, array.get(i));
                    if (item != null) {
                        result.add(item);
                    }
                }
                return result;
            }
            // An array sent for a field that is neither an array nor a List is ignored.
            return null;
        }
        // Objects fill element classes; inner classes that need an outer instance are left out.
        if (value instanceof JSONObject && !type.isInterface()
                && (type.getEnclosingClass() == null || Modifier.isStatic(type.getModifiers()))) {
            // Fills the field's declared class the same way; an abstract class throws here, and
            // the whole parse then returns null.
            return fill(type, (JSONObject) value);
        }
        // Any other pairing, such as text for an object field, keeps the default.
        return null;
    }
}
