package com.camera.function.main.filter.helper;

/**
 * FilterFactory.createFilter takes FilterType only, so these values never reach it.
 */
public enum FilterTypeExt {
      SCALING,//缩放
      BOX_BLUR(),//盒子模糊
      GAUSSIAN_BLUR,//高斯模糊
      RANDOM_BLUR,//随机模糊
      FAST_BLUR,  //快速模糊
      BLURRED_FRAME,//模糊边框

}
