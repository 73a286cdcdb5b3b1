// Stands in for Realm Java's generated CameraSettingsRealmProxyInterface (io.realm.p in the app): Realm is not served by any registry and needs native code.
package io.realm;

public interface p {
    public Integer a();   // realmGet$flashMode
    public Integer b();   // realmGet$whiteBalance
    public Integer c();   // realmGet$contrast
    public Integer d();   // realmGet$saturation
    public Integer e();   // realmGet$brightness
    public Integer f();   // realmGet$sharpness
    public Integer g();   // realmGet$hue
    public Integer h();   // realmGet$gamma
    public Integer i();   // realmGet$zoomLevel
    public Integer j();   // realmGet$focusMode
    public Integer k();   // realmGet$aperture
    public Integer l();   // realmGet$shutterSpeed
    public Long m();   // realmGet$captureTime
    public Boolean n();   // realmGet$gridEnabled
    public Integer o();   // realmGet$frameWidth
    public Integer p();   // realmGet$frameHeight
    public Float q();   // realmGet$aspectRatio
    public Integer r();   // realmGet$rotation
    public Integer s();   // realmGet$quality
    public String t();   // realmGet$formatName
    public Integer u();   // realmGet$orientation
    public Integer v();   // realmGet$timerDelay
    public String w();   // realmGet$label
    public Integer x();   // realmGet$burstCount
    public Integer y();   // realmGet$previewWidth
    public Long z();   // realmGet$createdTime
    public Integer A();   // realmGet$lensIndex
    public Integer B();   // realmGet$bitDepth
    public Integer C();   // realmGet$colorMode
    public Integer D();   // realmGet$stabilization
    public void a(Integer value);   // realmSet$flashMode
    public void b(Integer value);   // realmSet$whiteBalance
    public void c(Integer value);   // realmSet$contrast
    public void d(Integer value);   // realmSet$saturation
    public void e(Integer value);   // realmSet$brightness
    public void f(Integer value);   // realmSet$sharpness
    public void g(Integer value);   // realmSet$hue
    public void h(Integer value);   // realmSet$gamma
    public void i(Integer value);   // realmSet$zoomLevel
    public void j(Integer value);   // realmSet$focusMode
    public void k(Integer value);   // realmSet$aperture
    public void l(Integer value);   // realmSet$shutterSpeed
    public void a(Long value);   // realmSet$captureTime
    public void a(Boolean value);   // realmSet$gridEnabled
    public void m(Integer value);   // realmSet$frameWidth
    public void n(Integer value);   // realmSet$frameHeight
    public void a(Float value);   // realmSet$aspectRatio
    public void o(Integer value);   // realmSet$rotation
    public void p(Integer value);   // realmSet$quality
    public void a(String value);   // realmSet$formatName
    public void q(Integer value);   // realmSet$orientation
    public void r(Integer value);   // realmSet$timerDelay
    public void b(String value);   // realmSet$label
    public void s(Integer value);   // realmSet$burstCount
    public void t(Integer value);   // realmSet$previewWidth
    public void u(Integer value);   // realmSet$lensIndex
    public void v(Integer value);   // realmSet$bitDepth
    public void w(Integer value);   // realmSet$colorMode
    public void x(Integer value);   // realmSet$stabilization
}
