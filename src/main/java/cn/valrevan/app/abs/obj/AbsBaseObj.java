package cn.valrevan.app.abs.obj;

/**
 * Base of the request objects.
 */
public abstract class AbsBaseObj {
}
