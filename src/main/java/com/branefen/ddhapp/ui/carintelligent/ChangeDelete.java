package com.branefen.ddhapp.ui.carintelligent;

/**
 * 类功能描述  接口  删除图片信息
 */
public interface ChangeDelete {
	// 删除完毕后的回调函数，更新图片列表 
	public void delete(int position);
}
