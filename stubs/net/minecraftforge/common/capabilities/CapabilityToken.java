// Stand-in for Forge 47's CapabilityToken (host, not the real code): an anonymous subclass carries the capability's type.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    /** The internal name of T, read from the anonymous subclass's generic superclass. */
    protected final String getType() {
        Type sup = getClass().getGenericSuperclass();
        if (!(sup instanceof ParameterizedType pt)) {
            throw new IllegalStateException("CapabilityToken must be an anonymous subclass with a type argument");
        }
        Type arg = pt.getActualTypeArguments()[0];
        if (arg instanceof ParameterizedType p) arg = p.getRawType();
        if (!(arg instanceof Class<?> c)) throw new IllegalStateException("Cannot resolve capability type " + arg);
        return c.getName().replace('.', '/');
    }

    @Override
    public String toString() { return "CapabilityToken[" + getType() + "]"; }
}
