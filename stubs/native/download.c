/*
 * Stand-in for libdownload, the native HTTP download library that
 * cn.talreno.network.util.DownloadThread loads (System.loadLibrary("download")); the library
 * itself cannot be had. Built by the pom with gcc for the machine it runs on.
 *
 * nativeHttpDownload(url, path, cookie, timeout) GETs an http:// URL over a plain socket, with
 * "Cookie: JSESSIONID=<cookie>" when a cookie is given and <timeout> seconds for each socket
 * operation, and writes the body of a 200 answer to path. Returns 1 on success, 0 otherwise.
 */
#include <jni.h>
#include <netdb.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <sys/time.h>
#include <unistd.h>

static int download(const char *url, const char *path, const char *cookie, int timeout) {
    char host[256], port[8] = "80", request[4096], buf[8192];
    const char *p, *slash, *colon;
    struct addrinfo hints, *addrs, *a;
    struct timeval tv;
    int sock = -1, ok = 0, status = 0;
    size_t used = 0;
    ssize_t n;
    char *body;
    FILE *out;

    if (strncmp(url, "http://", 7) != 0) return 0;
    p = url + 7;
    slash = strchr(p, '/');
    if (slash == NULL) slash = p + strlen(p);
    colon = memchr(p, ':', (size_t) (slash - p));
    if ((size_t) ((colon ? colon : slash) - p) >= sizeof host) return 0;
    memcpy(host, p, (size_t) ((colon ? colon : slash) - p));
    host[(colon ? colon : slash) - p] = '\0';
    if (colon) snprintf(port, sizeof port, "%.*s", (int) (slash - colon - 1), colon + 1);

    memset(&hints, 0, sizeof hints);
    hints.ai_family = AF_UNSPEC;
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, port, &hints, &addrs) != 0) return 0;
    tv.tv_sec = timeout > 0 ? timeout : 60;
    tv.tv_usec = 0;
    for (a = addrs; a != NULL; a = a->ai_next) {
        sock = socket(a->ai_family, a->ai_socktype, a->ai_protocol);
        if (sock < 0) continue;
        setsockopt(sock, SOL_SOCKET, SO_RCVTIMEO, &tv, sizeof tv);
        setsockopt(sock, SOL_SOCKET, SO_SNDTIMEO, &tv, sizeof tv);
        if (connect(sock, a->ai_addr, a->ai_addrlen) == 0) break;
        close(sock);
        sock = -1;
    }
    freeaddrinfo(addrs);
    if (sock < 0) return 0;

    n = snprintf(request, sizeof request,
                 "GET %s HTTP/1.0\r\nHost: %s\r\n%s%s%sConnection: close\r\n\r\n",
                 *slash ? slash : "/", host, cookie ? "Cookie: JSESSIONID=" : "",
                 cookie ? cookie : "", cookie ? "\r\n" : "");
    if (n <= 0 || (size_t) n >= sizeof request || send(sock, request, (size_t) n, 0) != n) {
        close(sock);
        return 0;
    }

    /* Read up to the end of the headers, then stream the rest of the body to the file. */
    while (used < sizeof buf - 1 && (n = recv(sock, buf + used, sizeof buf - 1 - used, 0)) > 0) {
        used += (size_t) n;
        buf[used] = '\0';
        if (strstr(buf, "\r\n\r\n") != NULL) break;
    }
    body = strstr(buf, "\r\n\r\n");
    if (body != NULL && sscanf(buf, "HTTP/%*s %d", &status) == 1 && status == 200
            && (out = fopen(path, "wb")) != NULL) {
        body += 4;
        ok = fwrite(body, 1, used - (size_t) (body - buf), out) == used - (size_t) (body - buf);
        while (ok && (n = recv(sock, buf, sizeof buf, 0)) > 0) {
            ok = fwrite(buf, 1, (size_t) n, out) == (size_t) n;
        }
        ok = ok && n == 0;
        ok = fclose(out) == 0 && ok;
    }
    close(sock);
    return ok;
}

JNIEXPORT jint JNICALL Java_cn_talreno_network_util_DownloadThread_nativeHttpDownload(
        JNIEnv *env, jobject self, jstring url, jstring path, jstring cookie, jint timeout) {
    const char *u, *f, *c;
    int ok;
    (void) self;
    if (url == NULL || path == NULL) return 0;
    u = (*env)->GetStringUTFChars(env, url, NULL);
    f = (*env)->GetStringUTFChars(env, path, NULL);
    c = cookie ? (*env)->GetStringUTFChars(env, cookie, NULL) : NULL;
    ok = download(u, f, c, timeout);
    (*env)->ReleaseStringUTFChars(env, url, u);
    (*env)->ReleaseStringUTFChars(env, path, f);
    if (c) (*env)->ReleaseStringUTFChars(env, cookie, c);
    return ok;
}

JNIEXPORT void JNICALL Java_cn_talreno_network_util_DownloadThread_helloworld(JNIEnv *env, jobject self) {
    (void) env;
    (void) self;
    puts("hello world from libdownload");
}
