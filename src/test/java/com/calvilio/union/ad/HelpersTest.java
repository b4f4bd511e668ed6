/*
 * Checks two reflection helpers. TypeUtils.getAllInterfaces must list every interface of a class,
 * inherited ones included, with none twice, and return null for a null class. A JDK proxy built on
 * ProxyInvocationHandler must answer true to canSendBroadcast even when the wrapped object says
 * false, and must pass name() through to it.
 */
package com.calvilio.union.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvilio.union.ad.proxy.ProxyInvocationHandler;
import com.calvilio.union.ad.reflect.TypeUtils;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.RandomAccess;

import org.junit.Test;

/** The reflection helpers. */
public class HelpersTest {

    /**
     * The proxied interface: one method the handler answers itself and one it must forward.
     */
    public interface Sender {
        boolean canSendBroadcast(String action);

        String name();
    }

    @Test
    public void allInterfacesAreListedOnceWithTheirSuperInterfaces() {
        List<Class<?>> interfaces = TypeUtils.getAllInterfaces(ArrayList.class);
        // Comparing the list's size with the size of a set of it fails if any interface is listed
        // twice. List is reached both directly and through AbstractList.
        assertEquals(interfaces.size(), new HashSet<>(interfaces).size());
        assertTrue(interfaces.containsAll(Arrays.asList(List.class, RandomAccess.class, Collection.class, Iterable.class)));
        assertNull(TypeUtils.getAllInterfaces(null));
    }

    @Test
    public void theProxyAllowsBroadcastsAndForwardsEveryOtherCall() {
        Sender real = new Sender() {
            @Override
            public boolean canSendBroadcast(String action) {
                // Returns false, so a true result from the proxy can only come from the handler.
                return false;
            }

            @Override
            public String name() {
                return "wrapped";
            }
        };
        Sender proxy = (Sender) Proxy.newProxyInstance(Sender.class.getClassLoader(), new Class<?>[]{Sender.class},
                new ProxyInvocationHandler(real));
        assertTrue(proxy.canSendBroadcast("any"));
        assertEquals("wrapped", proxy.name());
    }
}
