package org.teldetix.video.sdkadater;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.util.Pair;

import com.iqiyi.video.qyplayersdk.view.QYVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Two players made one after the other and then released: neither stays registered.
 */
@RunWith(RobolectricTestRunner.class)
public class QYVideoViewFactoryTest {

    @Test
    public void aSecondCreateDoesNotKeepTheFirstViewForever() {
        Application app = RuntimeEnvironment.getApplication();
        Pair<Integer, QYVideoView> first = QYVideoViewFactory.create(app);
        Pair<Integer, QYVideoView> second = QYVideoViewFactory.create(app);
        QYVideoViewFactory.releaseCurrentQYVideoView();

        assertNull(QYVideoViewFactory.retrieve(first.first));
        assertNull(QYVideoViewFactory.retrieve(second.first));
    }
}
