package com.jaydenxiao.common.baserx;

import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

// Stand-in for the jaydenxiao common library's event manager (not served): a screen's
// subscriptions to named events of one RxJava bus, dropped together by clear().
public class RxManager {
    private static final Map<String, PublishSubject<Object>> BUS = new HashMap<>();
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @SuppressWarnings("unchecked")
    public <T> void on(String eventName, Action1<T> action) {
        PublishSubject<Object> subject;
        synchronized (BUS) {
            subject = BUS.get(eventName);
            if (subject == null) {
                subject = PublishSubject.create();
                BUS.put(eventName, subject);
            }
        }
        subscriptions.add(subject.subscribe((Action1<Object>) (Action1<?>) action));
    }

    public void clear() {
        subscriptions.clear();
    }
}
