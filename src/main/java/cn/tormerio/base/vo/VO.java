package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * Marks a value object made from a server reply; such objects travel in a Bundle.
 */
public interface VO extends Serializable {
}
