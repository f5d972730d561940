package cn.zenbedex.android.shell.inter;

/**
 * One lookup that the shell runs on request.
 */
public interface InvokeHandler {
    Object invoke();
}
