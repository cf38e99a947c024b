package patrolling.SuratEcop;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The map that Google Play services would hand a screen once it is ready, which Robolectric cannot load:
 * it draws nothing and records the markers and lines the screen adds, and taps a marker as the user would.
 */
final class RecordingMap implements InvocationHandler {

    final List<MarkerOptions> markers = new CopyOnWriteArrayList<>();
    final List<PolylineOptions> lines = new CopyOnWriteArrayList<>();
    final List<zzt> markerDelegates = new CopyOnWriteArrayList<>();
    Object markerClickListener;
    int polygons;

    /** Hands the screen a ready map, as the map fragment does once the map is loaded. */
    static RecordingMap ready(OnMapReadyCallback screen) {
        RecordingMap map = new RecordingMap();
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, map));
        BitmapDescriptorFactory.zza(proxy(zze.class, map));
        screen.onMapReady(new GoogleMap(proxy(IGoogleMapDelegate.class, map)));
        return map;
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** Taps the marker added n-th, as the map's marker click listener would learn of it. */
    boolean tap(int n) throws Exception {
        for (Method m : markerClickListener.getClass().getMethods()) {
            if (m.getReturnType() == boolean.class && m.getParameterTypes().length == 1
                    && m.getParameterTypes()[0] == zzt.class) {
                m.setAccessible(true);
                return (Boolean) m.invoke(markerClickListener, markerDelegates.get(n));
            }
        }
        throw new AssertionError("no marker click listener");
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        switch (method.getName()) {
            case "addMarker":
                MarkerOptions options = (MarkerOptions) args[0];
                markers.add(options);
                zzt marker = proxy(zzt.class, new MarkerHandler(options.getPosition()));
                markerDelegates.add(marker);
                return marker;
            case "addPolygon":
                polygons++;
                break;
            case "addPolyline":
                lines.add((PolylineOptions) args[0]);
                break;
            case "clear":
                markers.clear();
                lines.clear();
                markerDelegates.clear();
                return null;
            case "setOnMarkerClickListener":
                markerClickListener = args[0];
                return null;
            default:
        }
        return nothing(proxy, method, args, this);
    }

    /** What a call that draws nothing answers: an inert object of the type asked for. */
    static Object nothing(Object proxy, Method method, Object[] args, InvocationHandler handler) {
        Class<?> type = method.getReturnType();
        if (method.getName().equals("equals") && args != null && args.length == 1) {
            return proxy == args[0];
        } else if (method.getName().equals("hashCode") && (args == null || args.length == 0)) {
            return System.identityHashCode(proxy);
        } else if (type == boolean.class) {
            return false;
        } else if (type == int.class) {
            return 0;
        } else if (type == float.class) {
            return 0f;
        } else if (type == String.class) {
            return "";
        } else if (type == CameraPosition.class) {
            return new CameraPosition(new LatLng(0, 0), 0, 0, 0);
        } else if (type.isInterface()) {
            return proxy(type, handler);
        }
        return null;
    }

    /** A marker keeps its position and its tag. */
    static final class MarkerHandler implements InvocationHandler {
        LatLng position;
        IObjectWrapper tag;

        MarkerHandler(LatLng position) {
            this.position = position;
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "setPosition":
                    position = (LatLng) args[0];
                    return null;
                case "getPosition":
                    return position;
                case "zze":
                    tag = (IObjectWrapper) args[0];
                    return null;
                case "zzk":
                    return tag;
                default:
                    return nothing(proxy, method, args, this);
            }
        }
    }
}
