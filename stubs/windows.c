/*
 * Stand-in for the Windows DLLs user32 and kernel32, and for the game, on Linux: built as
 * libuser32.so and libkernel32.so, with only the functions that the project calls.
 * The game's memory is the file named by GAME_MEMORY, address N being byte N of the file;
 * keys come from the X display; SendInput prints its events on standard error.
 */
#include <X11/Xlib.h>
#include <fcntl.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <unistd.h>
#include <wchar.h>

/* The game's window exists while its memory file does. */
void *FindWindowW(const wchar_t *className, const wchar_t *title) {
    const char *path = getenv("GAME_MEMORY");
    return path && access(path, F_OK) == 0 ? (void *) 1 : NULL;
}

unsigned GetWindowThreadProcessId(void *window, unsigned *processId) {
    if (processId) *processId = getpid();
    return 1;
}

/* The process handle is the memory file's descriptor, plus one so that it is never null. */
intptr_t OpenProcess(unsigned access, int inherit, unsigned processId) {
    const char *path = getenv("GAME_MEMORY");
    return path ? open(path, O_RDWR) + 1 : 0;
}

int ReadProcessMemory(intptr_t process, intptr_t address, void *buffer, size_t size, unsigned *read) {
    ssize_t n = pread(process - 1, buffer, size, address);
    if (read) *read = n < 0 ? 0 : n;
    return n == (ssize_t) size;
}

int WriteProcessMemory(intptr_t process, intptr_t address, const void *buffer, size_t size, unsigned *written) {
    ssize_t n = pwrite(process - 1, buffer, size, address);
    if (written) *written = n < 0 ? 0 : n;
    return n == (ssize_t) size;
}

/* A virtual-key code of a letter or digit is its upper-case character. */
short GetAsyncKeyState(int key) {
    static Display *display;
    char keys[32];
    if (!display && !(display = XOpenDisplay(NULL))) return 0;
    XQueryKeymap(display, keys);
    KeyCode code = XKeysymToKeycode(display, key >= 'A' && key <= 'Z' ? key + 32 : key);
    return code && keys[code / 8] & (1 << code % 8) ? (short) 0x8000 : 0;
}

/* INPUT as JNA writes it off Windows, where its LONG has 8 bytes; only the fields read here. */
typedef struct {
    unsigned type;
    struct { long dx, dy; unsigned mouseData, dwFlags; } mi;
} INPUT;

unsigned SendInput(unsigned count, const char *inputs, int size) {
    for (unsigned i = 0; i < count; i++) {
        const INPUT *input = (const INPUT *) (inputs + i * size);
        fprintf(stderr, "SendInput type %u flags 0x%x\n", input->type, input->mi.dwFlags);
    }
    return count;
}
