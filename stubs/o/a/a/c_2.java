// EventBus under its obfuscated name: hands on to org.greenrobot.eventbus.EventBus, with an index of the @m_2 methods.
package o.a.a;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class c_2 {

    private static final c_2 DEFAULT = new c_2();

    public final EventBus bus = EventBus.builder().addIndex(subscriberClass -> {
        List<SubscriberMethodInfo> methods = new ArrayList<>();
        for (Method method : subscriberClass.getDeclaredMethods()) {
            m_2 subscribe = method.getAnnotation(m_2.class);
            if (subscribe != null && method.getParameterTypes().length == 1) {
                methods.add(new SubscriberMethodInfo(method.getName(), method.getParameterTypes()[0], subscribe.threadMode()));
            }
        }
        return methods.isEmpty() ? null : new SimpleSubscriberInfo(subscriberClass, false, methods.toArray(new SubscriberMethodInfo[0]));
    }).build();

    /** getDefault() */
    public static c_2 d() {
        return DEFAULT;
    }

    /** isRegistered(subscriber) */
    public boolean a(Object subscriber) {
        return bus.isRegistered(subscriber);
    }

    /** register(subscriber) */
    public void c(Object subscriber) {
        bus.register(subscriber);
    }

    /** unregister(subscriber) */
    public void e(Object subscriber) {
        bus.unregister(subscriber);
    }

    /** post(event) */
    public void b(Object event) {
        bus.post(event);
    }
}
