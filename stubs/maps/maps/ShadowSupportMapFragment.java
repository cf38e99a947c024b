/*
 * Gives each SupportMapFragment one StandInMap, made on its first getMapAsync call and recorded
 * under its activity, and posts onMapReady with that map's GoogleMap on every call. StandInMap
 * answers the GoogleMap delegate and MarkerHandler answers each marker; any call neither answers
 * itself goes to nothing. Camera updates from update are plain values that moveCamera and the
 * animate calls unwrap into camera.
 */
package maps;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zze;
import com.google.android.gms.internal.maps.zzt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stands in for Google Play services' map renderer (play-services-maps), which cannot load under
 * Robolectric, so SupportMapFragment.getMapAsync never calls back. Loaded for every run through
 * src/test/resources/robolectric.properties: getMapAsync hands the screen, on the main looper, a
 * GoogleMap that draws nothing and keeps what the screen adds (markers with their titles and
 * positions, lines, polygons, the camera); {@link #of} finds the map a screen got and
 * {@link StandInMap#tap} taps a marker as the user would.
 */
@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {

    private static final Map<Activity, StandInMap> MAPS = new WeakHashMap<>();

    @RealObject
    SupportMapFragment fragment;
    StandInMap map;

    /** The map the screen's map fragment handed out, or null if it asked for none. */
    public static StandInMap of(Activity screen) {
        return MAPS.get(screen);
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) {
            map = new StandInMap();
            CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate.class, StandInMap::update));
            BitmapDescriptorFactory.zza(proxy(zze.class, map));
            MAPS.put(fragment.getActivity(), map);
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map.googleMap));
    }

    @SuppressWarnings("unchecked")
    static <T> T proxy(Class<T> type, InvocationHandler handler) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
    }

    /** A GoogleMap's delegate that draws nothing and keeps what the screen adds. */
    public static final class StandInMap implements InvocationHandler {
        public final List<MarkerOptions> markers = new CopyOnWriteArrayList<>();
        public final List<PolylineOptions> lines = new CopyOnWriteArrayList<>();
        public final List<PolygonOptions> polygons = new CopyOnWriteArrayList<>();
        public CameraPosition camera = new CameraPosition(new LatLng(0, 0), 0, 0, 0);
        final List<zzt> markerDelegates = new CopyOnWriteArrayList<>();
        final GoogleMap googleMap = new GoogleMap(proxy(IGoogleMapDelegate.class, this));
        Object markerClickListener;

        /** A camera update as CameraUpdateFactory makes it: the position, target or zoom it moves to. */
        static Object update(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "newLatLngZoom":
                    return ObjectWrapper.wrap(new CameraPosition((LatLng) args[0], (Float) args[1], 0, 0));
                case "newLatLngBounds":
                case "newLatLngBoundsWithSize":
                    // Centres on the bounds and keeps the current zoom, whereas a real map zooms
                    // so that the whole bounds fit.
                    return ObjectWrapper.wrap(((LatLngBounds) args[0]).getCenter());
                case "newCameraPosition":
                case "newLatLng":
                case "zoomTo":
                    return ObjectWrapper.wrap(args[0]);
                default:
                    return ObjectWrapper.wrap(method.getName());
            }
        }

        /** Taps the marker added n-th, as the map's marker click listener would learn of it. */
        public boolean tap(int n) throws Exception {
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
                    zzt marker = proxy(zzt.class, new MarkerHandler(options));
                    markerDelegates.add(marker);
                    return marker;
                case "addPolygon":
                    polygons.add((PolygonOptions) args[0]);
                    break;
                case "addPolyline":
                    lines.add((PolylineOptions) args[0]);
                    break;
                case "clear":
                    markers.clear();
                    lines.clear();
                    polygons.clear();
                    markerDelegates.clear();
                    return null;
                case "setOnMarkerClickListener":
                    markerClickListener = args[0];
                    return null;
                case "getCameraPosition":
                    return camera;
                case "moveCamera":
                case "animateCamera":
                // The animate calls jump straight to the target and never call the callback, which
                // a real map calls when the animation ends.
                case "animateCameraWithCallback":
                case "animateCameraWithDurationAndCallback":
                    Object to = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    if (to instanceof CameraPosition) {
                        camera = (CameraPosition) to;
                    } else if (to instanceof LatLng) {
                        camera = new CameraPosition((LatLng) to, camera.zoom, camera.tilt, camera.bearing);
                    } else if (to instanceof Float) {
                        camera = new CameraPosition(camera.target, (Float) to, camera.tilt, camera.bearing);
                    }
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
    }

    /** A marker keeps its title, its position and its tag. */
    static final class MarkerHandler implements InvocationHandler {
        final MarkerOptions options;
        LatLng position;
        IObjectWrapper tag;

        MarkerHandler(MarkerOptions options) {
            this.options = options;
            this.position = options.getPosition();
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "setPosition":
                    position = (LatLng) args[0];
                    return null;
                case "getPosition":
                    return position;
                case "getTitle":
                    // Only the title given at addMarker is answered; setTitle and remove fall
                    // through to nothing, so a renamed or removed marker keeps its old title and
                    // stays in markers, unlike on a real map.
                    return options.getTitle();
                case "zze":
                    tag = (IObjectWrapper) args[0];
                    return null;
                case "zzk":
                    return tag;
                default:
                    return StandInMap.nothing(proxy, method, args, this);
            }
        }
    }
}
