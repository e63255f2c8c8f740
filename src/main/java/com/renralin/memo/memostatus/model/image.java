/*
 * Pairs an image name with an image value, both plain strings, set together at construction and
 * replaceable one at a time through the setters.
 */
package com.renralin.memo.memostatus.model;

public class image {

        private String imgName;
        private String imgImage;

        /**
         * Both arguments are stored as given, with no null check.
         */
        public image(String imgName, String imgImage) {

            this.imgName = imgName;
            this.imgImage = imgImage;
        }

        public void setimgName(String imgName) {
            this.imgName = imgName;
        }

        public String getimgName() {
            return this.imgName;
        }


        public void setimgImage(String imgImage) {
            this.imgImage = imgImage;
        }

        public String getimgImage() {
            return imgImage;
        }


}
