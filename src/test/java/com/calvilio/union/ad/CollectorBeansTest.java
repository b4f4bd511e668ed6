package com.calvilio.union.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.os.Parcel;

import com.cyrevo.android.vsp.sb.collector.data.bean.EB;
import com.cyrevo.android.vsp.sb.collector.data.bean.PB;
import com.cyrevo.android.vsp.sb.collector.data.bean.ScriptConfig;
import com.cyrevo.android.vsp.sb.collector.data.bean.WindowEvents;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The collector beans. */
public class CollectorBeansTest extends HostTestBase {

    @Test
    public void beansSurviveAParcelRoundTrip() {
        EB event = new EB();
        event.setWindow("Main");
        event.setWindowType(2);
        event.setId(7);
        event.setActionType(3);
        event.setDownX(1);
        event.setDownY(2);
        event.setMoveX(3);
        event.setMoveY(4);
        event.setUpX(5);
        event.setUpY(6);
        event.setDownTime(100L);
        event.setUpTime(200L);
        event.setDelayTime(300L);
        event.setExecTime(400L);
        Parcel parcel = Parcel.obtain();
        event.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(event.toString(), EB.CREATOR.createFromParcel(parcel).toString());

        PB app = new PB();
        app.setPkg("com.example");
        app.setApp("Example");
        app.setVer(3);
        app.setDev("phone");
        app.setWidth(720);
        app.setHeight(1280);
        parcel = Parcel.obtain();
        app.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        assertEquals(app.toString(), PB.CREATOR.createFromParcel(parcel).toString());
    }

    @Test
    public void eventsSortByIdAndWindowsByOrder() {
        List<EB> events = new ArrayList<>();
        for (int id : new int[]{Integer.MAX_VALUE, -1, 3}) {
            EB event = new EB();
            event.setId(id);
            events.add(event);
        }
        Collections.sort(events);
        assertEquals(Arrays.asList(-1, 3, Integer.MAX_VALUE),
                Arrays.asList(events.get(0).getId(), events.get(1).getId(), events.get(2).getId()));
        List<WindowEvents> windows = new ArrayList<>();
        for (int order : new int[]{2, 0, 1}) {
            WindowEvents window = new WindowEvents();
            window.setOrder(order);
            windows.add(window);
        }
        Collections.sort(windows);
        assertEquals(0, windows.get(0).getOrder());
        assertEquals(2, windows.get(2).getOrder());
    }

    @Test
    public void unsetValuesReadAsTheirDefaults() {
        EB event = new EB();
        assertEquals("", event.getWindow());
        assertEquals(1, event.getWindowType());
        assertEquals(1, event.getActionType());
        ScriptConfig config = new ScriptConfig();
        assertEquals(30000, config.getTime());
        assertEquals("", config.getPkg());
        assertEquals("", config.getScriptsStr());
        assertSame(config.getScripts(), config.getScripts());
        assertEquals(0, config.getScripts().size());
        assertSame(new WindowEvents().getEvents().getClass(), ArrayList.class);
    }
}
