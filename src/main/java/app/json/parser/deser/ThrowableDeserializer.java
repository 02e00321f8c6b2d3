/*
 * Rebuilds a Throwable from a JSON object by reading @type, message, cause and stackTrace fields
 * and collecting any other field in a map. It then constructs the exception through the richest
 * public constructor the class has, falling back to a plain Exception. The cause is read by a
 * recursive call on the same parser, and the stack trace is applied last.
 */
package app.json.parser.deser;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.parser.Feature;
import com.alibaba.fastjson.parser.JSONToken;

import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class ThrowableDeserializer
        extends BeanDeserializer {

    public ThrowableDeserializer(ParserConfig config, Class<?> clazz) throws NoSuchMethodException {
        super(config, clazz, clazz);
    }


    @Override
    public <T> T deserialze(DefaultParser parser, Type type, Object fieldName) {
        JsonLexer lexer = parser.lexer;

        // A JSON null yields null after its token is consumed.
        if (lexer.token == JSONToken.NULL) {
            lexer.nextToken();
            return null;
        }

        // When resolveStatus is 2 it is cleared and the brace check is skipped; otherwise the
        // value must start with a left brace.
        if (parser.resolveStatus == 2) {
            parser.resolveStatus = 0;
        } else if (lexer.token != JSONToken.LBRACE) {
            throw new JSONException("syntax error");
        }

        Throwable cause = null;
        String message = null;
        StackTraceElement[] stackTrace = null;
        Class<?> exClass = null;

        // A Throwable subtype passed as the target type becomes the default class, and a later
        // @type field overrides it.
        if ((type != null) && ((type instanceof Class))) {
            Class<?> exType = (Class) type;
            if (Throwable.class.isAssignableFrom(exType)) {
                exClass = exType;
            }

        }

        Map<String, Object> otherValues = new HashMap();

        for (; ; ) {
            // Keys are interned through the parser's symbol table; a null key followed by a
            // closing brace ends the object, while a stray comma is skipped only when
            // AllowArbitraryCommas is enabled.
            String key = lexer.scanSymbol(parser.symbolTable);
            if (key == null) {
                if (lexer.token == JSONToken.RBRACE) {
                    lexer.nextToken(JSONToken.COMMA);
                    break;
                }
                if ((lexer.token == JSONToken.COMMA) && ((lexer.features & Feature.AllowArbitraryCommas.mask) != 0)) {
                    continue;
                }
            }
            lexer.accept(':');

            if ("@type".equals(key)) {
                if (lexer.token != JSONToken.LITERAL_STRING) {
                    throw new JSONException("syntax error");
                }

                String exClassName = lexer.stringValue();
                // checkAutoType resolves the name with Throwable as the expected type; a non-null
                // result that is not a Throwable is rejected.
                exClass = parser.config.checkAutoType(exClassName, Throwable.class, lexer.features);
                if (exClass != null && !Throwable.class.isAssignableFrom(exClass)) {
                    throw new JSONException("type not match, not Throwable. " + exClassName);
                }

                lexer.nextToken(JSONToken.COMMA);
            } else if ("message".equals(key)) {
                if (lexer.token == JSONToken.NULL) {
                    message = null;
                } else if (lexer.token == JSONToken.LITERAL_STRING) {
                    message = lexer.stringValue();
                } else {
                    throw new JSONException("syntax error");
                }
                lexer.nextToken();
            } else if ("cause".equals(key)) {
                // The recursive call passes null as the type, so the nested cause becomes a plain
                // Exception unless it carries its own @type.
                cause = (Throwable) deserialze(parser, null, "cause");
            } else if ("stackTrace".equals(key)) {
                stackTrace = (StackTraceElement[]) parser.parseObject(StackTraceElement[].class, null);
            } else {
                Object value = parser.parse();
                otherValues.put(key, value);
            }
            if (lexer.token == JSONToken.RBRACE) {
                lexer.nextToken(JSONToken.COMMA);
                break;
            }
        }

        Throwable ex = null;
        if (exClass == null) {
            ex = new Exception(message, cause);
        } else {
            // 获取所有的构造函数
            // 参数列表：零个参数，一个字符串参数，以及一个字符串和一个异常参数

            try {
                Constructor<?> defaultConstructor = null;
                Constructor<?> messageConstructor = null;
                Constructor<?> causeMessageConstructor = null;

                // Only public constructors are scanned, and when several share a shape the last
                // one returned wins.
                for (Constructor<?> constructor : exClass.getConstructors()) {
                    final int paramCount = constructor.getParameterTypes().length;

                    if (paramCount == 0) {
                        defaultConstructor = constructor;
                    } else if (paramCount == 1 && constructor.getParameterTypes()[0] == String.class) {
                        messageConstructor = constructor;
                    } else if (paramCount == 2
                            && constructor.getParameterTypes()[0] == String.class
                            && constructor.getParameterTypes()[1] == Throwable.class) {
                        causeMessageConstructor = constructor;
                    }
                }

                // Preference order is (String, Throwable), then (String), then no-arg; with only a
                // no-arg constructor the message and cause are dropped.
                if (causeMessageConstructor != null) {
                    ex = (Throwable) causeMessageConstructor.newInstance(message, cause);
                } else if (messageConstructor != null) {
                    ex = (Throwable) messageConstructor.newInstance(message);
                } else if (defaultConstructor != null) {
                    ex = (Throwable) defaultConstructor.newInstance();
                }

                // With no matching constructor, for example a class whose only public constructor
                // takes an int, a plain Exception is built instead.
                if (ex == null) {
                    ex = new Exception(message, cause);
                }

            } catch (Exception e) {
                // Any reflection or constructor failure is wrapped as a create instance error.
                throw new JSONException("create instance error", e);
            }

        }

        // The parsed stack trace replaces the one captured when the exception was constructed.
        if (stackTrace != null) {
            ex.setStackTrace(stackTrace);
        }

        return (T) ex;
    }

}
