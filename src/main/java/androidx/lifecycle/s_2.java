package androidx.lifecycle;

/**
 * androidx.lifecycle.MutableLiveData under its short name: m(value) is postValue, so it may be
 * called from any thread.
 */
public class s_2<T> extends MutableLiveData<T> {

    public void m(T value) {
        postValue(value);
    }
}
