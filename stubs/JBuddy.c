/*
 * Stand-in for JBuddy.dll, the product's native COM library for Windows, which no registry serves.
 * Built on Linux as libJBuddy.so, the file System.loadLibrary("JBuddy") finds:
 *     gcc -shared -fPIC -o target/native/libJBuddy.so stubs/JBuddy.c
 * It holds the two JNI functions of com.bravirel.jbuddy.install.COMRegisterDll; there is no COM
 * registry here, so each registers nothing and returns 0 (S_OK). The JNI types are spelt out
 * (jlong is 64 bits; env and this are pointers) so that no jni.h is needed.
 */
long long Java_com_bravirel_jbuddy_install_COMRegisterDll_DllRegisterServer(void *env, void *self) {
    return 0;
}

long long Java_com_bravirel_jbuddy_install_COMRegisterDll_DllUnregisterServer(void *env, void *self) {
    return 0;
}
