package com.veltatec.pzj.zte;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.junit.After;
import org.junit.Before;
import org.robolectric.util.ReflectionHelpers;

/**
 * Tests in one Robolectric sandbox share static state: SPUtils keeps an earlier test's preferences,
 * and ButterKnife's click debounce stays off when a test ends before the post that resets it runs.
 */
public abstract class FreshAppTest {

    @Before
    public void freshState() {
        SPUtils.getInstance().clear(true);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
    }

    @After
    public void releaseDebounce() {
        shadowOf(getMainLooper()).idle();
    }
}
