/*
 * Wraps the blog, label, like, comment, message, certification, child-password, teacher and audit
 * endpoints of HomeBlog_Interface. Each endpoint gets a void method that takes the shared Retrofit
 * instance from RetrofitHelper.getInsdance(), creates a proxy of the interface, builds one call
 * from the arguments and enqueues it with the caller's callback. Methods that take a JSONObject
 * first turn it into a request body with OkhttpHelper.getRequestBody. The others pass their
 * numbers and Strings straight through in the order given. Results arrive only asynchronously
 * through the callbacks. The nested interfaces declare view callbacks whose parameters are built
 * from the same payload types.
 */
package com.eltetia.cloud.ui.presenter.contract;

import com.eltetia.cloud.base.UseredBackBean;
import com.eltetia.cloud.http.OkhttpHelper;
import com.eltetia.cloud.http.RetrofitHelper;
import com.eltetia.cloud.http.bean.AdLabelBean;
import com.eltetia.cloud.http.bean.AddFSOrderResult;
import com.eltetia.cloud.http.bean.AttentionResponse;
import com.eltetia.cloud.http.bean.BaseResponse;
import com.eltetia.cloud.http.bean.BlogCommentListInfo;
import com.eltetia.cloud.http.bean.BlogLikeListInfo;
import com.eltetia.cloud.http.bean.BlogMessageCountInfo;
import com.eltetia.cloud.http.bean.BlogMessageList;
import com.eltetia.cloud.http.bean.BlogReplyListInfo;
import com.eltetia.cloud.http.bean.BlogShowList;
import com.eltetia.cloud.http.bean.BlogTagBean;
import com.eltetia.cloud.http.bean.BlogTagListBean;
import com.eltetia.cloud.http.bean.CertificationBean;
import com.eltetia.cloud.http.bean.ChildrenAppealBean;
import com.eltetia.cloud.http.bean.ChildrenPwdInfo;
import com.eltetia.cloud.http.bean.FirendAndFollowStatus;
import com.eltetia.cloud.http.bean.FriendBean;
import com.eltetia.cloud.http.bean.HomeBlogListBean;
import com.eltetia.cloud.http.bean.LabelListInfo;
import com.eltetia.cloud.http.bean.LawyerauditBean;
import com.eltetia.cloud.http.bean.MusicDetailBean;
import com.eltetia.cloud.http.bean.PublishBlogRespone;
import com.eltetia.cloud.http.bean.TeacherConsultBean;
import com.eltetia.cloud.http.bean.TeacherInfoBean;
import com.eltetia.cloud.http.bean.TeacherauditBean;
import com.eltetia.cloud.http.callback.BaseCallBack;
import com.eltetia.cloud.http.method.HomeBlog_Interface;

import java.util.List;

import org.json.JSONObject;

/**
 * Holds no fields, so instances share nothing and any number can be used side by side. Every
 * method returns before the server answers.
 */
public class HomeBlogContract {

    /**
     * The response wrapper carries a PublishBlogRespone, the same type addblogVIew receives. A new
     * service proxy is created on every call, as in every method below.
     */
    public void addbloginfo(JSONObject jsonObject, BaseCallBack<BaseResponse<PublishBlogRespone>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addBlog(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * uid comes before id, and both are long. Swapping them would still compile, so this order
     * must match delBlog's parameters.
     */
    public void delebloginfo(long uid,long id, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .delBlog(uid,id).enqueue(callBack);
    }

    /**
     * The payload is a single HomeBlogList element rather than the whole HomeBlogListBean, which
     * is the shape detailblogVIew takes.
     */
    public void blogdetailinfo(long uid, long blog_id, BaseCallBack<BaseResponse<HomeBlogListBean.HomeBlogList>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .Blogdetail(uid, blog_id).enqueue(callBack);
    }

    /**
     * cityId travels as a String, while page and count are ints. None of them is checked here, so
     * a call with page 1 and count 20 reaches Bloglist with exactly those values.
     */
    public void blogListinfo(long uid, int type, String cityId, int page, int count, BaseCallBack<BaseResponse<HomeBlogListBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .Bloglist(uid, type, cityId, page, count).enqueue(callBack);
    }

    /**
     * type is the second argument, after uid, matching FollowList's order rather than
     * blogListinfo's.
     */
    public void followListinfo(long uid, int type, int page, int count, BaseCallBack<BaseResponse<AttentionResponse>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .FollowList(uid,type, page, count).enqueue(callBack);
    }

    public void LabelListinfo(long uid, int page, int count, BaseCallBack<BaseResponse<LabelListInfo>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .LabelList(uid, page, count).enqueue(callBack);

    }
    /**
     * Reads the like-tag list through likeTaglist, while addblogTag writes through editlikeTag.
     * Both are enqueued independently, so a read issued right after an edit may complete before
     * the edit does.
     */
    public void Taginfo(long uid,BaseCallBack<BaseResponse<BlogTagBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .likeTaglist(uid).enqueue(callBack);
    }
    public void addblogTag(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .editlikeTag(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * Keyed only by tagId, with no uid. The payload is a bare list of FriendBean, the type
     * labelMemberView takes.
     */
    public void labelMemberInfo(long tagId, BaseCallBack<BaseResponse<List<FriendBean>>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .LabelMember(tagId).enqueue(callBack);
    }

    /**
     * addLabelinfo and UpdateLabelinfo have the same shape and differ only in the endpoint.
     * EditLabelView has one callback for each.
     */
    public void addLabelinfo(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addLabel(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }
    public void UpdateLabelinfo(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .updateLabel(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    public void DeleLabel(long uid,long id, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .delLabel(uid ,id).enqueue(callBack);
    }
    /**
     * Adding a like sends a JSON body, while deleLike sends uid and blog_id as plain arguments. A
     * quick like and unlike are separate enqueued calls, so their completion order is not fixed
     * here.
     */
    public void addLike(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addbloglike(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }
    public void deleLike(long uid,long blog_id, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .delbloglike(uid ,blog_id).enqueue(callBack);
    }
    /**
     * Pages the likes of one blog. blog_id comes first, and page and count are forwarded
     * unchanged.
     */
    public void LikeListinfo(long blog_id, int page, int count, BaseCallBack<BaseResponse<BlogLikeListInfo>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findlikeList(blog_id, page, count).enqueue(callBack);

    }

    public void addblogsComment(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addblogComment(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * uid precedes the comment id, the same order used by delebloginfo and DeleLabel.
     */
    public void delecomment(long uid,long id, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .delblogComment(uid ,id).enqueue(callBack);
    }

    /**
     * type comes before blog_id, unlike most list methods in this class, where the id leads. A
     * call with type 1, blog 7, page 1 and count 10 reaches findCommentList in that order.
     */
    public void CommentListinfo(int type,long blog_id, int page, int count, BaseCallBack<BaseResponse<BlogCommentListInfo>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findCommentList(type, blog_id, page, count).enqueue(callBack);

    }

    /**
     * Replies are keyed by contentId rather than blog_id. ReplylistView receives a viewcount
     * alongside the list.
     */
    public void ReplyListinfo(long contentId, int page, int count, BaseCallBack<BaseResponse<BlogReplyListInfo>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findReplyList(contentId, page, count).enqueue(callBack);

    }

    public void MessageCountinfo(long uid, BaseCallBack<BaseResponse<BlogMessageCountInfo>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .MessageCount(uid).enqueue(callBack);

    }

    /**
     * type leads here as well. The payload is a plain List of BlogMessageList with no wrapper
     * bean, unlike the other paged lists.
     */
    public void findMessagelist(int type,long uid, int page, int count, BaseCallBack<BaseResponse<List<BlogMessageList>>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findMessage(type,uid, page, count).enqueue(callBack);

    }
    public void FirendFollowStatus(long uid, BaseCallBack<BaseResponse<FirendAndFollowStatus>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .FirendAndFollowStatus(uid).enqueue(callBack);
    }
    /**
     * Calls updateLook with uid and blog_id. Only the success wrapper comes back, with no payload.
     */
    public void Lookupdate(long uid, long blog_id, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .updateLook(uid, blog_id).enqueue(callBack);
    }
    /**
     * Forwards eight arguments in order. labelId is a String, provinceId an int and lat and lon
     * doubles. Mixing up lat and lon would still compile.
     */
    public void showListinfo(long uid, int type, String labelId, int provinceId, double lat, double lon, int page, int count, BaseCallBack<BaseResponse<BlogShowList> > callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findblogshow(uid, type, labelId, provinceId, lat, lon, page, count).enqueue(callBack);
    }

    public void musicdetailinfo(long id, BaseCallBack<BaseResponse<MusicDetailBean> > callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findMusic(id).enqueue(callBack);
    }

    /**
     * Certificationinfo reads, joinCertification creates and updateCertify changes a certification
     * record. The two writes send JSON bodies.
     */
    public void Certificationinfo(long uid, BaseCallBack<BaseResponse<CertificationBean>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findCertification(uid).enqueue(callBack);
    }

    public void joinCertification(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addCertification(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    public void updateCertify(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .updateCertification(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * Takes no arguments at all, so the tag list requested does not depend on any caller-supplied
     * user id.
     */
    public void findBlogTag(BaseCallBack<BaseResponse<BlogTagListBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findBlogTaglist().enqueue(callBack);
    }

    /**
     * money is a double and is passed on without rounding. A value such as 0.1 therefore reaches
     * gradeBlog as its nearest binary double, not as an exact decimal.
     */
    public void getgradeBlog(long userId, long blogId, int grade, int type, double money, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .gradeBlog(userId, blogId, grade, type, money).enqueue(callBack);
    }

    public void addChildrenPwd(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addChildPwd(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    public void amendChildPwd(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .modifyChildPwd(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * The password is passed as a plain String argument to ckChildPwd, not as a JSON body like the
     * add and change calls above.
     */
    public void ckChildrenPwd(String pwd, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .ckChildPwd(pwd).enqueue(callBack);
    }

    /**
     * Takes no arguments. The payload is a ChildrenPwdInfo.
     */
    public void getChildrenPwd(BaseCallBack<BaseResponse<ChildrenPwdInfo>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .getChildPwd().enqueue(callBack);
    }

    public void addChildAppeal(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addChildPwdAppeal(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * Appeals are paged by page and count only, with no user id passed from here.
     */
    public void findAppealList(int page, int count, BaseCallBack<BaseResponse<List<ChildrenAppealBean>>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findChildAppealList(page, count).enqueue(callBack);
    }

    /**
     * The JSON body goes to changeAppealState, even though the method is named for changing an
     * appeal.
     */
    public void modifyChildPwdAppeal(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .changeAppealState(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * The success payload is a UseredBackBean, the same type addbindLabelinfo receives.
     */
    public void joinTeacher(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addTeacher(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    public void findTeacherinfo(long userId, BaseCallBack<BaseResponse<TeacherInfoBean>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findTeacher(userId).enqueue(callBack);
    }

    public void updTeacherStatus(JSONObject jsonObject, BaseCallBack<BaseResponse> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .updTeacherStatus(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * Forwards ten filters in declaration order. search is the only String, and every other filter
     * is an int. cityId is an int here but a String in blogListinfo.
     */
    public void getTeacherList(int cityId, int watchVideos, int department, int title, String search, int province, int city, int district, int page,
                               int count,BaseCallBack<BaseResponse<List<TeacherInfoBean>>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findTeacherList(cityId, watchVideos, department, title, search, province, city, district, page, count).enqueue(callBack);
    }

    /**
     * haveDoctor and identity come before paging. The payload is a bare list of
     * TeacherConsultBean.
     */
    public void findTeacherRecordList(int haveDoctor, int identity, int page, int count, BaseCallBack<BaseResponse<List<TeacherConsultBean>>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findTRecordList(haveDoctor, identity, page, count).enqueue(callBack);
    }

    /**
     * Same JSON-to-body path as the others, with the parameters named jsonBody and callback.
     */
    public void identityteacherAuthent(JSONObject jsonBody, BaseCallBack<BaseResponse> callback){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .teacherAuthentication(OkhttpHelper.getRequestBody(jsonBody)).enqueue(callback);
    }

    public void addConsultOrder(JSONObject jsonObject, BaseCallBack<BaseResponse<AddFSOrderResult>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addConsultOrder(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * AuditTypeListinfo and lawyerAuditTypeList take the same six arguments in the same order.
     * They differ only in the endpoint and in the payload bean: TeacherauditBean versus
     * LawyerauditBean.
     */
    public void AuditTypeListinfo(int type,int auditType,double lat,double lon,int page, int count, BaseCallBack<BaseResponse<TeacherauditBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findAuditTypeList(type,auditType,lat,lon,page, count).enqueue(callBack);

    }

    public void lawyerAuditTypeList(int type,int auditType,double lat,double lon,int page,int count,BaseCallBack<BaseResponse<LawyerauditBean>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findLawyerAuditList(type,auditType,lat,lon,page,count).enqueue(callBack);
    }

    public void addbindLabelinfo(JSONObject jsonObject, BaseCallBack<BaseResponse<UseredBackBean>> callBack) {
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .addbindLabel(OkhttpHelper.getRequestBody(jsonObject)).enqueue(callBack);
    }

    /**
     * Looks up an AdLabelBean by adTypeId alone.
     */
    public void getAdLabelBean(long adTypeId, BaseCallBack<BaseResponse<AdLabelBean>> callBack){
        RetrofitHelper.getInsdance().getRetrofit().create(HomeBlog_Interface.class)
                .findLabelId(adTypeId).enqueue(callBack);
    }



    /**
     * Single-method callback for a list of blog items, the element type inside HomeBlogListBean.
     */
    public interface listblogVIew {
        void bloglistInterface(List<HomeBlogListBean.HomeBlogList> blogs);
    }

    public interface detailblogVIew {
        void detailblogInterface(HomeBlogListBean.HomeBlogList blog);
    }

    public interface deleblogVIew {
        void deleblogInterface();
    }

    public interface addblogVIew {
        void addblogInterface(PublishBlogRespone publishBlogRespone);
    }

    public interface listfollowVIew {
        void followlistInterface(List<AttentionResponse.AttentionInfo> attentions);
    }

    public interface LabelListView {
        void LabelListInterface(List<LabelListInfo.LabelInfo> labels);
    }

    public interface BlogTagView {
        /**
         * Receives the whole BlogTagBean, not a list extracted from it.
         */
        void TagInterface(BlogTagBean labels);
    }
    public interface addBlogTagView {
        void addTagInterface();
    }
    /**
     * The only nested interface with two methods. An implementer must handle both the add result
     * and the update result.
     */
    public interface EditLabelView {
        void addLabelInterface();
        void updateLabelInterface();
    }

    public interface labelMemberView {
        void MemberInterface(List<FriendBean> friendBeans);
    }

    public interface DeleLabelView {
        void dellabelInterface();
    }

    public interface addlikeView {
        void addlikeInterface();
    }
    public interface dellikeView {
        void dellikeInterface();
    }

    public interface likelistView {
        void likeInterface(List<BlogLikeListInfo.BlogLikeList> likes);
    }

    public interface addCommentView {
        void addCommentInterface();
    }

    public interface delecomView {
        void delecomInterface();
    }

    public interface CommentlistView {
        void CommentInterface(List<BlogCommentListInfo.BlogCommentList> comments);
    }

    public interface ReplylistView {
        /**
         * Takes viewcount together with the replies, so an implementer gets both values in a
         * single callback.
         */
        void ReplyInterface(int viewcount, List<BlogReplyListInfo.BlogReplyList> replys);
    }

    public interface blogMessageView {
        void MessageInterface(BlogMessageCountInfo counts);
    }

    public interface MessagelistView {
        void MessagelistInterface(List<BlogMessageList> messageLists);
    }

    public interface FiFollStatusView {
        void FiFollStatusInterface(FirendAndFollowStatus info);
    }

    public interface LookupdateView {
        void LookupdateInterface();
    }

    /**
     * Receives the BlogShow elements of the BlogShowList payload that showListinfo requests.
     */
    public interface ShowListView {
        void ShowlistInterface(List<BlogShowList.BlogShow> shows);
    }

    public interface musicinfoView {
        void musicInterface(MusicDetailBean musicDetailBean);
    }
}
